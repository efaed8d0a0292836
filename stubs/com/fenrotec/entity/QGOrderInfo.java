package com.fenrotec.entity;

/**
 * Stand-in for the plug-in host's order record, handed to the pay plug-in; the plug-ins read
 * nothing from it.
 */
public class QGOrderInfo {
}
