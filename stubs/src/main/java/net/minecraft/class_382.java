/*
 * Stand-in for Minecraft's class_382 (client/font/BakedGlyph): only what this project calls, written from its calls,
 * not from the game's code. A glyph ready to draw; the stand-in draws nothing.
 */
package net.minecraft;

public class class_382 implements class_11769 {
}
