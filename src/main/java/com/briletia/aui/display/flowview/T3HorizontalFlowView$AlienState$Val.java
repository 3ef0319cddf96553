package com.briletia.aui.display.flowview;

/**
 * 流式布局的对齐方式取值
 */
public @interface T3HorizontalFlowView$AlienState$Val { }
