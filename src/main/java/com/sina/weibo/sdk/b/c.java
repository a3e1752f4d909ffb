/*
 * Runs a subclass's o() through a FutureTask and hands its result back on the main thread. S wraps
 * the callable R, which first sets the running thread's priority to T and then calls o(). When S
 * stores the result, its set override posts a message carrying this task and the result to the
 * main-looper Handler x. That handler calls onPostExecute and moves Q from b.Z to b.ab. S has to
 * be run by some executor or thread before any of this happens, and o() then runs on that thread.
 */
package com.sina.weibo.sdk.b;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public abstract class c<Params, Progress, Result> {
    /**
     * Starts at b.Z and becomes b.ab only on the main thread, after onPostExecute has returned;
     * volatile makes that write visible to other threads that read Q.
     */
    volatile int Q = b.Z;
    int T = 5;
    Handler x;
    Params[] U;
    final d<Params, Result> R = new d<Params, Result>() {
        @Override
        public final Result call() {
            // T, 5 unless changed, is applied to whichever thread runs S, before o() starts.
            android.os.Process.setThreadPriority(c.this.T);
            return c.this.o();
        }
    };
    public final FutureTask<Result> S = new FutureTask<Result>(R) {
        @Override
        protected void set(Result result) {
            // Hands o()'s result to x, which delivers it on the main thread.
            super.set(result);
            x.obtainMessage(1, new a<Result>(c.this, result)).sendToTarget();
        }
    };

    /**
     * 必须放在子线程当中执行 运行在工作线程中的代码
     */
    protected abstract Result o();

    /**
     * 运行在UI线程当中的代码，可以更新UI
     */
    protected void onPostExecute(Result result) {
    }

    public c() {
        this.x = new Handler(Looper.getMainLooper()) {
            @SuppressWarnings("unchecked")
            @Override
            public final void handleMessage(Message msg) {
                a resultHolder = (a) msg.obj;
                switch (msg.what) {
                    case 1:
                        // Y is the varargs array built in set and holds only the result, so Y[0]
                        // is the value o() returned.
                        resultHolder.X.onPostExecute(resultHolder.Y[0]);
                        resultHolder.X.Q = b.ab;
                        msg.obj = null;
                        break;
                }
            }
        };
    }

    private static final class a<Data> {
        final c X;
        final Data[] Y;

        a(c task, Data... data) {
            this.X = task;
            this.Y = data;
        }
    }

    public static final class b {
        public static final int Z = 1;
        public static final int aa = 2;
        public static final int ab = 3;
        private static final int[] ac = new int[]{Z,
                aa, ab};

        protected b() {
        }

        public static int[] p() {
            // Returns a copy, so callers cannot alter the shared ac array.
            return ac.clone();
        }
    }

    private abstract static class d<Params, Result> implements Callable<Result> {
        Params[] ad;
        int priority = 10;

        private d() {
        }
    }

    private abstract class c_2 extends FutureTask<Result>
            implements Comparable<Object> {
        int priority;

        public c_2(d callable) {
            super(callable);
            this.priority = callable.priority;
        }
    }

}
