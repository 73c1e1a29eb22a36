package br.com.telnelin.mpos.task;

/**
 * Receives PinpadConfigureTask's start and its result (0 on success) on the main thread.
 */
public interface PinpadConfigureTaskHandler {

  void onTaskStart();

  /**
   * result is 0 on success or skipped input, -1025 when authentication threw.
   */
  void onTaskFinished(Integer result);
}
