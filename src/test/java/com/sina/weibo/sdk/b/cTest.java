/*
 * Checks that a subclass of c runs its o work on a plain thread started with task.S and gets the
 * result in onPostExecute on the main looper.
 */
package com.sina.weibo.sdk.b;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class cTest {

    @Test
    public void resultOfWorkerArrivesInOnPostExecuteOnMainThread() throws Exception {
        // Holds the result and the looper seen in onPostExecute, filled in from inside the
        // anonymous class.
        final Object[] delivered = new Object[2];
        c<Void, Void, String> task = new c<Void, Void, String>() {
            @Override
            protected String o() {
                return "done on " + Thread.currentThread().getName();
            }

            @Override
            protected void onPostExecute(String result) {
                delivered[0] = result;
                delivered[1] = Looper.myLooper();
            }
        };
        Thread worker = new Thread(task.S, "worker");
        worker.start();
        worker.join();
        // After join the worker has finished, but the main looper has not run yet, so
        // onPostExecute has not been called; Q is checked both before and after.
        assertEquals(c.b.Z, task.Q);
        // Running the main looper's queued work is the step that delivers the result.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("done on worker", delivered[0]);
        assertSame(Looper.getMainLooper(), delivered[1]);
        assertEquals(c.b.ab, task.Q);
    }
}
