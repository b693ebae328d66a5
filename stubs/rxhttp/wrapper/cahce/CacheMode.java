// Stand-in for RxHttp's CacheMode enum: only the mode this app uses.
package rxhttp.wrapper.cahce;

public enum CacheMode {
    /** Ask the network first; read the cache when the request fails. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
