package com.privinex.dg.gdlibrary.modle;

/**
 * Reply of the upload limit query.
 */
public class MaxFileNums {
}
