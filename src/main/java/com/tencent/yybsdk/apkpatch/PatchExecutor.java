/*
 * Thread pool for patch work that tracks the tasks now running and tells each PatchTask how many
 * there are. beforeExecute adds a task to a synchronized list and pushes the new count to every
 * tracked task. afterExecute waits on a finished PatchTask's result and logs when it is null. It
 * then removes the task and calls its progress.onFinished.
 */
package com.tencent.yybsdk.apkpatch;

import com.tencent.yybsdk.apkpatch.log.ApkPatchLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PatchExecutor extends ThreadPoolExecutor {
  /**
   * Runnables that have started but not finished; the list is synchronized because pool threads
   * add and remove entries at the same time.
   */
  private List<Runnable> pendingTasks;

  private final String tag = "ApkPatchThreadPoolExecutor";

  public PatchExecutor(int minThreads, int maxThreads, long timeout, TimeUnit unit,
      BlockingQueue<Runnable> workQueue) {
    // AbortPolicy makes execute throw RejectedExecutionException once the queue and the maximum
    // thread count are both full.
    super(minThreads, maxThreads, timeout, unit, workQueue, new PatchThreadFactory("apkpatch"),
        new AbortPolicy());
    pendingTasks = Collections.synchronizedList(new ArrayList<Runnable>());
  }

  @Override
  protected void beforeExecute(Thread t, Runnable r) {
    super.beforeExecute(t, r);

    pendingTasks.add(r);

    // Anything thrown while notifying progress is swallowed, so it cannot stop the task from
    // running.
    try {
      notifyProgress();
    } catch (Throwable e) {
    }
  }

  @Override
  protected void afterExecute(Runnable r, Throwable t) {
    super.afterExecute(r, t);

    Object result = null;

    if (r instanceof PatchTask && t == null) {
      PatchTask task = (PatchTask) r;
      try {
        Future<?> future = (Future<?>) r;
        // The task has already run, so get returns at once; cancellation, failure or interruption
        // is turned into t.
        result = future.get();
      } catch (CancellationException e) {
        t = e;
      } catch (ExecutionException e) {
        t = e.getCause();
      } catch (InterruptedException e) {
        t = e;
      }

      if (result == null) {
        t.printStackTrace();
        ApkPatchLogger.error(tag, "result == null, exception: " + t.getClass().getSimpleName());
      }

      pendingTasks.remove(task);
      task.progress.onFinished();
    } else {
      ApkPatchLogger.debug(tag, "r: " + r);
      ApkPatchLogger.debug(tag, "t: " + t);
    }
  }

  private void notifyProgress() {
    // Each entry is cast to PatchTask; another kind of runnable would make the cast throw, and
    // beforeExecute swallows that.
    for (Object obj : pendingTasks) {
      PatchTask task = (PatchTask) obj;
      task.progress.updateRunningCount(pendingTasks.size());
    }
  }
}
