/*
 * Empty package-private class with no members or behavior.
 */
package com.raldelin.youxiaoer.ui.activity;

class PlaceholderHolder2 {
}
