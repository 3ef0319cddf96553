package app.core.async;

/**
 * 内核启动操作的返回对象.
 */
public abstract class SetupResult extends SetupTask<SetupResult, SetupResult> {
}
