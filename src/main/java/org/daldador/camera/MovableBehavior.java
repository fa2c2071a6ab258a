package org.daldador.camera;

import java.awt.event.KeyEvent;

import org.daldador.math.Vector3f;
import org.daldador.visibility.BoundingBox;

public class MovableBehavior {

	/**
	 * Rate at which movement speed is slowed.
	 */
	protected float speedSlowDown = 20.0f;	//Slow down speed
	
	/**
	 * Per-axis speeds for x, y and z; the slow variants are half the normal ones.
	 */
	public Vector3f walkSpeed = new Vector3f(2.8f, 1.0f, 4.0f);
	public Vector3f walkSlowSpeed = new Vector3f(1.4f, 0.5f, 2.0f);
	
	
	public float rotationSpeed = 360.0f;	//degrees/second
	
	public Vector3f duckSpeed = new Vector3f(1.3f, 1.0f, 1.8f);
	public Vector3f duckSlowSpeed = new Vector3f(0.5f, 0.5f, 1.0f);
	public float duckHeightFactorSpeed = 1.0f;	//1.0 = 1 meter in 1 second
	/**
	 * Lowest height factor reached while ducking, as a fraction of full height.
	 */
	public float minDuckHeightFactor = 0.6f;
	
	public float jumpStartSpeed = 3.5f;	//First jump speed
	
	public float cameraOffsetSpeed = 1.0f;	//When jump press the camera offset for a moment (in seconds)
	
	public float cameraOffsetStep = 1.0f;	//Camera offset in units
	
	public float mouseSensibility = 4.0f;
	
	/**
	 * Bounds are effectively unlimited until set; they are only applied outside FREE mode.
	 */
	public BoundingBox bounds = new BoundingBox(
			new Vector3f(-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE), 
			new Vector3f(Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE));
	
	/**
	 * Pitch limits in radians, about plus and minus half pi; only applied outside FREE mode.
	 */
	public float minAngleX = -1.5707964f;//-90.0f degrees
	public float maxAngleX = 1.5707964f;// 90.0f degrees
	
	
	public static enum CameraMode {
		FREE,	//Free mode in all directions
		NORMAL,	//Normal mode, stay over a box
		TERRAIN	//Terrain mode, follow the terrain
	}
	
	public CameraMode mode = CameraMode.FREE;
	
	public int frontKey = KeyEvent.VK_UP;
	public int backKey = KeyEvent.VK_DOWN;
	public int leftKey = KeyEvent.VK_LEFT;
	public int rightKey = KeyEvent.VK_RIGHT;
	
	public int jumpKey = KeyEvent.VK_SPACE;
	public int duckKey = KeyEvent.VK_CONTROL;
	public int slowKey = KeyEvent.VK_SHIFT;
	
	public int upKey = KeyEvent.VK_PAGE_UP;
	public int downKey = KeyEvent.VK_PAGE_DOWN;
	
	public int viewBackKey = KeyEvent.VK_ADD;
	public int viewFrontKey = KeyEvent.VK_SUBTRACT;
	
	public int cameraModeKey = KeyEvent.VK_D;
	
	//Control the 3D world with the mouse?
	public int mouseControlKey = KeyEvent.VK_C;
	
	
}
