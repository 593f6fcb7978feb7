/*
 * Forwards the locate button's clicks; MapActivity_.onClick must tell this view apart from the
 * back and phone buttons.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

/**
 * Passes every click on to MapActivity_.onClick, with the clicked view unchanged.
 */
class MapActivityLocateClickListener implements View.OnClickListener {
   final MapActivity_ activity;

   MapActivityLocateClickListener(MapActivity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onClick(view);
   }
}
