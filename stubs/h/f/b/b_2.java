// Stand-in for RxHttp's CacheMode enum (obfuscated h.f.b.b): only the mode this app uses.
package h.f.b;

public enum b_2 {
    /** Ask the network first; read the cache when the request fails. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
