/*
 * Holds the state of one game entity in package-private fields with no methods, so other classes
 * read and write them directly. The fields cover a 3D model, its instance and bounding box,
 * optional scene2d button, label and image, plus position, velocity, size, counters and flags.
 */
package com.welratro.tunnelrush;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class GameObject 
{
	String textPlace, textUser, textScores, textRun, textTime, dir, name;
	
	/**
	 * Only bb is created here, so it is never null on a new object; model, inst, btn, lbl and img
	 * start null.
	 */
	BoundingBox bb = new BoundingBox();
	Model model;
	Button btn;
	Label lbl;
	Image img;
	ModelInstance inst;
	float angle, angleStep, x, y, z, posX, posY, vx, vy, vz, forceX, forceY, dist, distMax, 
	speed, speedSpin, radius, width, height, depth, size;
	float place;
	float x1, x2, x3, x4, y1, y2, y3, y4, z1, z2, z3, z4, xStart, yStart;
	int cell, cellPre, type, score, id, countMove, countMoveMax, countActive, frames, frame, delay, dx, dy, direction;
	int count, run, rnd, rnd2, count2, pause;
	int number, xp, yp;
	
	boolean pressed, posLeft, posCenter, posRight, jump, visible, active, start, up, down, right, left, drop, move;
	boolean selected, found, near, connected, remove, killed, checkDelete, hit;
	
}
