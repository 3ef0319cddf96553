// Stand-in for com.meituan.robust.PatchesInfo of Meituan Robust (hot-fix runtime; not served on
// Maven Central). Only what the app calls.
package com.meituan.robust;

import java.util.List;

public interface PatchesInfo {
    List<PatchedClassInfo> getPatchedClassesInfo();
}
