/*
 * Checks createIntent under Robolectric. One test builds an Intent to TrainActivity with
 * mixed-typed extras and reads each back with its typed getter, including a key given twice. The
 * other test passes a plain Object and expects an AnkoException that names the key and the class.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;

import kotlin.Pair;

import org.jetbrains.anko.AnkoException;
import org.jetbrains.anko.internals.AnkoInternals;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tai.mengzhu.circle.activty.TrainActivity;

@RunWith(RobolectricTestRunner.class)
public class IntentHelperTest {
    @Test
    @SuppressWarnings("unchecked")
    public void buildsIntentWithTypedExtrasLaterKeyWins() {
        Context ctx = RuntimeEnvironment.getApplication();
        // "sets" appears first as 3 and last as 4; pairs are written in order, so 4 wins. The
        // value 5_000_000_000L is beyond int range and only survives through the Long branch.
        Intent intent = AnkoInternals.createIntent(ctx, TrainActivity.class, new Pair[]{
                new Pair<>("sets", 3), new Pair<>("ts", 5_000_000_000L), new Pair<>("planId", "zero21"),
                new Pair<>("voice", true), new Pair<>("counts", new int[]{5, 8}),
                new Pair<>("names", new String[]{"a", "b"}), new Pair<>("sets", 4)});

        assertEquals(TrainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("sets", 0));
        assertEquals(5_000_000_000L, intent.getLongExtra("ts", 0));
        assertEquals("zero21", intent.getStringExtra("planId"));
        assertTrue(intent.getBooleanExtra("voice", false));
        assertArrayEquals(new int[]{5, 8}, intent.getIntArrayExtra("counts"));
        // The String array goes through the object-array branch as a Serializable, yet the test
        // shows it still reads back with getStringArrayExtra.
        assertArrayEquals(new String[]{"a", "b"}, intent.getStringArrayExtra("names"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void unsupportedExtraTypeThrowsWithKeyAndClass() {
        try {
            // The valid "sets" pair is written first; the Object pair then throws before any
            // Intent is returned.
            AnkoInternals.createIntent(RuntimeEnvironment.getApplication(), TrainActivity.class,
                    new Pair[]{new Pair<>("sets", 3), new Pair<>("obj", new Object())});
            fail("no exception");
        } catch (AnkoException e) {
            // Passing the message as the assertion text shows the actual message when the check
            // fails.
            assertTrue(e.getMessage(), e.getMessage().contains("obj"));
            assertTrue(e.getMessage(), e.getMessage().contains("java.lang.Object"));
        }
    }
}
