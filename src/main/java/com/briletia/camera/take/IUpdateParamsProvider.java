package com.briletia.camera.take;

/**
 * A capture fragment that takes its parameters when CaptureImageNewActivity shows it: setParams
 * when it is switched in, updateParams when it is asked for again while already shown.
 */
public interface IUpdateParamsProvider {

    void setParams();

    void updateParams();
}
