/*
 * Supplies the game's level chooser settings, which add nothing to the base.
 */
package com.solmenex.microMX;

import edu.ralnono.cse.lol.ChooserConfiguration;

public class ChooserConfig extends ChooserConfiguration {
}
