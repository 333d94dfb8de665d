package unnamed;

/**
 * 在主线程上执行任务
 */
public class TaskRunner extends TaskScheduler {
}
