package edu.ralnono.cse.lol;

// Settings of a level chooser; this game has none
public abstract class ChooserConfiguration {
}
