/*
 * Empty interface with no methods, usable only as a marker type.
 */
package com.gartatra;

public abstract interface IDialogInterface
{
}
