package com.privinex.dg.gdlibrary.didih5;

import android.app.Activity;

/**
 * The H5 report page opened by PaHelper (extra "TAG").
 */
public class H5Activity extends Activity {
}
