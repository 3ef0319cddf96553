package app.adapter;

/**
 * ViewTypeProvider抽象实现类
 *
 */
public abstract class BaseViewTypeProvider<DATA> implements ViewTypeProvider<DATA> {

}
