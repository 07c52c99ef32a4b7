/*
 * Keeps the start, animate, reanimate and end steps, each doing nothing.
 */
package com.klg.jclass.chart;

class ScaleHandler extends ActionHandler
{
	void start(int x, int y)
    {
    }

	void animate(int x, int y)
    {
    }

	void reanimate(int x, int y)
    {
    }

	void end(int x, int y) {}
}
