/*
 * Names of deployment environments; Logger2 compares against two of these names.
 */
package com.dalmenia.common_lib;

public enum Environment2 {

	beta,
	prod,
	prodMarket,
	prodMarketTest,
	prodTest;
}
