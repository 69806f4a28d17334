package com.control.IControl;

import android.os.IInterface;

// Binder interface kept in AdRegistry only; no calls are made on it.
public interface IFloatBottomViewResponse extends IInterface
{
}
