/*
 * Checks that CallbackRunner.run calls the listener it was built with exactly once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CallbackRunnerTest {
    @Test
    public void runCallsTheListener() {
        int[] calls = {0};
        new CallbackRunner(() -> calls[0]++).run();
        assertEquals(1, calls[0]);
    }
}
