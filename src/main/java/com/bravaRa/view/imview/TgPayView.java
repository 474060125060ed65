/*
 * Empty interface with no methods; implementing it adds no behaviour.
 */
package com.bravaRa.view.imview;

public interface TgPayView {
}
