/*
 * Extends the library FileProvider with no added or overridden members.
 */
package com.dralemex.currencyandotherconverters.malzama;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
