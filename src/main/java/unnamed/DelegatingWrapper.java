package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public abstract class DelegatingWrapper {
    @Override
    public String toString() {
        return delegate().toString();
    }

    /**
     * Returns the object that methods in this one delegate to.
     * 返回此方法中委托给的对象。
     */
    public abstract Object delegate();
}
