package com.solmenex.microMX;

// What the game asks of the program that runs it: ads, store, sharing, music and more, by code
public interface IActivityRequestHandler {
	void showAds(int code);
}
