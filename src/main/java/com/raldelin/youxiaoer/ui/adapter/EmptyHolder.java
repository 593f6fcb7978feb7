/*
 * Empty holder class with no fields or behavior, visible only within this package.
 */
package com.raldelin.youxiaoer.ui.adapter;

class EmptyHolder {
}
