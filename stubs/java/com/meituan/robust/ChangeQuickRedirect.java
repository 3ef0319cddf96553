// Stand-in for com.meituan.robust.ChangeQuickRedirect of Meituan Robust (hot-fix runtime; not
// served on Maven Central). The app only reads its class name.
package com.meituan.robust;

public interface ChangeQuickRedirect {
}
