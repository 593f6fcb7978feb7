/*
 * Callback that receives a row's position; pickup rows use it for both row clicks and sign clicks.
 */
package com.raldelin.youxiaoer.ui.item;

public interface OnItemClickListener {
	public void onClick(int position);
}
