/*
 * Runs o() on a worker thread and hands its result to onPostExecute on the main thread. R sets the
 * thread priority from T, then calls o(). S wraps R, and once o() returns, its set override posts
 * the result to handler x. The handler, bound to the main looper, calls onPostExecute and moves Q
 * from b.Z to b.ab. S must be run on a worker thread, for example by submitting it to an executor,
 * because o() must not run on the UI thread.
 */
package com.sina.weibo.sdk.b;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public abstract class c<Params, Progress, Result> {
    /**
     * Task state, read from other threads and hence volatile: it starts at b.Z and the main-thread
     * handler sets it to b.ab after onPostExecute returns.
     */
    volatile int Q = b.Z;
    /**
     * Android thread priority applied at the start of R.call() on the worker thread; larger values
     * mean lower priority.
     */
    int T = 5;
    Handler x;
    Params[] U;
    final Worker<Params, Result> R = new Worker<Params, Result>() {
        @Override
        public final Result call() {
            android.os.Process.setThreadPriority(c.this.T);
            return c.this.o();
        }
    };
    public final FutureTask<Result> S = new FutureTask<Result>(R) {
        @Override
        protected void set(Result result) {
            // Hands o()'s result to x, which delivers it on the main thread.
            super.set(result);
            x.obtainMessage(1, new ResultHolder<Result>(c.this, result)).sendToTarget();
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
        // Binding to the main looper makes handleMessage, and so onPostExecute, run on the UI
        // thread whichever thread constructs c.
        this.x = new Handler(Looper.getMainLooper()) {
            @SuppressWarnings("unchecked")
            @Override
            public final void handleMessage(Message msg) {
                ResultHolder resultHolder = (ResultHolder) msg.obj;
                switch (msg.what) {
                    case 1:
                        // Only what == 1 is handled. msg.obj must be a ResultHolder with at least
                        // one element in data, and only data[0] is delivered.
                        resultHolder.task.onPostExecute(resultHolder.data[0]);
                        resultHolder.task.Q = b.ab;
                        msg.obj = null;
                        break;
                }
            }
        };
    }

    private static final class ResultHolder<Data> {
        final c task;
        final Data[] data;

        ResultHolder(c task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    public static final class b {
        public static final int Z = 1;
        public static final int aa = 2;
        public static final int ab = 3;
        private static final int[] values = new int[]{Z,
                aa, ab};

        protected b() {
        }

        /**
         * Returns a copy so callers cannot change the shared values array.
         */
        public static int[] p() {
            return values.clone();
        }
    }

    private abstract static class Worker<Params, Result> implements Callable<Result> {
        Params[] params;
        int priority = 10;

        private Worker() {
        }
    }

    private abstract class PriorityTask extends FutureTask<Result>
            implements Comparable<Object> {
        int priority;

        public PriorityTask(Worker callable) {
            super(callable);
            this.priority = callable.priority;
        }
    }

}
