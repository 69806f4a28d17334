/*
 * Shows a text-link ad, either with no arguments or with three strings and a view, and hides it.
 */
package com.gartatra;

import android.view.View;

public abstract interface ITextLinkInterface
{
  public abstract void showAdTextLink();

  public abstract void showAdTextLink(String first, String second, String third, View view);

  public abstract void hideAdTextLink();
}
