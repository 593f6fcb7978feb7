/*
 * Empty package-private class with no members or behavior.
 */
package com.raldelin.youxiaoer.ui.delivery;

class PlaceholderHolder {
}
