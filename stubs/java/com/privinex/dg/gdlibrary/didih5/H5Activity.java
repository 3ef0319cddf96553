// Stand-in for a class of the embedded alarm-report library (com.privinex.dg.gdlibrary; the rest of
// the library is not in the tree and no registry serves it); only the members PaHelper and its
// neighbours call.
package com.privinex.dg.gdlibrary.didih5;

import android.app.Activity;

/**
 * The H5 report page opened by PaHelper (extra "TAG").
 */
public class H5Activity extends Activity {
}
