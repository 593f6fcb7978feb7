/*
 * Callback that receives the position of the acted-on item.
 */
package com.raldelin.youxiaoer.ui.item;

public interface OnItemActionListener {
	public void onClick(int position);
}
