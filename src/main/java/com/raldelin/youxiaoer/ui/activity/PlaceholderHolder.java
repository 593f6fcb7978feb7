/*
 * Empty package-private class with no fields or methods.
 */
package com.raldelin.youxiaoer.ui.activity;

class PlaceholderHolder {
}
