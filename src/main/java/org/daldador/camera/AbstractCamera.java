/*
 * Turns keyboard and mouse input into smoothed motion of an attached movable, and the camera
 * reports the movable's view. processInput stores key states as flags and queues mouse
 * displacement as a pending rotation. update(frameTime) then works in a fixed order: clamp speed,
 * ease the third-person offset, apply keyboard velocity with decay or consume a pending
 * translation, turn toward the pending rotation, run terrain gravity and jumping, and adjust
 * ducking and height. Subclasses supply the actual view and world translation and the rotation. A
 * movable must be attached before update or the position and rotation accessors are used. Pending
 * translation and rotation are shared by the synchronized producers and by update.
 */
package org.daldador.camera;

import org.daldador.camera.MovableBehavior.CameraMode;
import org.daldador.io.input.IInput;
import org.daldador.math.InlineMath;
import org.daldador.math.Matrix16f;
import org.daldador.math.PitchYawRoll;
import org.daldador.math.Point;
import org.daldador.math.Quaternion4f;
import org.daldador.math.Size;
import org.daldador.math.Vector2i;
import org.daldador.math.Vector3f;
import org.daldador.opengl.IGLApi;
import org.daldador.scene.IComponent;
import org.daldador.scene.ISceneTarget;
import org.daldador.terrain.ITerrain;
import org.daldador.visibility.BoundingBox;
import org.daldador.visibility.BoundingSphere;
import org.daldador.visibility.IBoundingVolume;

abstract class AbstractCamera implements ICamera
{
	private final ISceneTarget sceneTarget;
	
	protected IMovable movable;
	protected MovableBehavior behavior;
	
	/**
	 * Null means nothing is queued; translate and rotate merge requests into these, and update
	 * consumes them in bounded steps per frame.
	 */
	private Vector3f pendingTranslation = null;
	private PitchYawRoll pendingRotation = null;
	
	/**
	 * Multiplies the half height of the movable; it shrinks toward behavior.minDuckHeightFactor
	 * while ducking on the ground and grows back to 1.0 otherwise.
	 */
	protected float duckHeightFactor = 1.0f;//[1.0 ; behavior.minDuckHeightFactor]
	protected boolean thirdPersonView = true;
	/**
	 * Current distance the view sits behind the movable, as used by getPosition; it never goes
	 * below zero.
	 */
	protected float cameraOffset = 0.0f;
	/**
	 * Remaining change still to be added to cameraOffset, consumed by update at cameraOffsetSpeed
	 * per scaled second.
	 */
	protected float nextCameraOffset = 0.0f;
	
	/**
	 * Scales frame time for all distances and speeds, so speeds are in units of meterUnit per
	 * second.
	 */
	public float meterUnit = 1.0f;
	protected boolean frontKey = false;
	protected boolean backKey = false;
	protected boolean leftKey = false;
	protected boolean rightKey = false;
	protected boolean upKey = false;
	protected boolean downKey = false;
	protected boolean jumpKey = false;
	protected boolean duckKey = false;
	protected boolean slowKey = false;
	protected boolean viewBackKey = false;
	protected boolean viewFrontKey = false;
	private boolean mouseControlled = false;
	/**
	 * Starts true, and reshape and setMouseControlled set it again, so the next mouse-controlled
	 * frame only recentres the pointer and discards the jump that recentring causes.
	 */
	private boolean ignoreNextPointerMove = true;
	public ITerrain terrain;
	protected boolean lockInput = false;
	
	
	/**
	 * Installs a default behavior; movable stays null until attachMovable is called.
	 */
	protected AbstractCamera(ISceneTarget sceneTarget)
	{
		this.sceneTarget = sceneTarget;
		
		attachBehavior(null);
	}
	
	public synchronized void attachMovable(IMovable movable)
	{
		this.movable = movable;
		
		// Attaching a new movable also drops any queued offset change, translation and rotation.
		reset();
	}
	
	public synchronized void attachBehavior(MovableBehavior behavior)
	{
		if(behavior == null)
			behavior = new MovableBehavior();
		
		this.behavior = behavior;
	}
	
	protected void reset()
	{
		nextCameraOffset = 0.0f;
		resetPosition();
		resetOrientation();
	}
	
	protected void resetPosition()
	{
		pendingTranslation = null;
	}
	
	protected void resetOrientation()
	{
		pendingRotation = null;
	}
	
	public void processInput(IGLApi api, IInput input)
	{
		{
			// isKeyPressed returns a float, and any nonzero value counts as held.
			frontKey = input.isKeyPressed(behavior.frontKey) != 0.0f;
			backKey = input.isKeyPressed(behavior.backKey) != 0.0f;
			leftKey = input.isKeyPressed(behavior.leftKey) != 0.0f;
			rightKey = input.isKeyPressed(behavior.rightKey) != 0.0f;
			jumpKey = input.isKeyPressed(behavior.jumpKey) != 0.0f;
			duckKey = input.isKeyPressed(behavior.duckKey) != 0.0f;
			slowKey = input.isKeyPressed(behavior.slowKey) != 0.0f;
			
			// Each click of the mode key advances the cycle TERRAIN to FREE to NORMAL and back to
			// TERRAIN; any other mode goes to TERRAIN, or to FREE when no terrain is set.
			if(input.isKeyClicked(behavior.cameraModeKey) > 0)
			{
				switch(behavior.mode)
				{
					case TERRAIN :
						behavior.mode = CameraMode.FREE;
						break;
					case FREE :
						behavior.mode = CameraMode.NORMAL;
						break;
					default :
						if(terrain != null)
							behavior.mode = CameraMode.TERRAIN;
						else
							behavior.mode = CameraMode.FREE;
				}
			}
			
			if(input.isKeyClicked(behavior.mouseControlKey) > 0)
				setMouseControlled(!isMouseControlled());
			
			upKey = input.isKeyPressed(behavior.upKey) != 0.0f;
			downKey = input.isKeyPressed(behavior.downKey) != 0.0f;
			viewBackKey = input.isKeyPressed(behavior.viewBackKey) != 0.0f;
			viewFrontKey = input.isKeyPressed(behavior.viewFrontKey) != 0.0f;
			
		}
		
		if(mouseControlled)
		{
			IComponent component = sceneTarget.getComponent();
			{
				Size size = component.getSize();
				Point location = component.getLocation();

				// Recentres the pointer on the component every frame; for example, location
				// (100,50) and size (800,600) give (500,350).
				input.forcePointerPosition(new Vector2i(location.getX() + size.getWidth() / 2, location.getY() + size.getHeight() / 2));
				
				if(ignoreNextPointerMove)
				{
					ignoreNextPointerMove = false;
					// Leaves the method before reading displacement, so the first frame's offset
					// from recentring is not turned into rotation.
					return;
				}
			}
			
			if(!lockInput)
			{
				{
					Vector2i pointerDisplacement = input.getPointerDisplacement();
					int dx = pointerDisplacement.getX();
					int dy = pointerDisplacement.getY();
					
					if(dx != 0 || dy != 0)
					{
						// Displacement is divided by mouseSensibility into degrees; with
						// sensibility 10, dx 20 gives a yaw of -2 degrees, and vertical motion
						// becomes pitch.
						float pitch = dy / behavior.mouseSensibility;
						float yaw = -dx / behavior.mouseSensibility;
						rotateInDegree(new Vector3f(pitch, yaw, 0.0f));
					}
				}
			}
		}
		else
		{
			input.forcePointerPosition(null);
		}
		
	}

	public synchronized void update(long frameTime)
	{
		// frameTime is taken as milliseconds; dt drives gravity and decay, and scaledDt drives
		// distances.
		float dt = frameTime / 1000.0f;//seconds
		float scaledDt = dt * meterUnit;
		
		IMovable movable = getMovable();
		Vector3f v = new Vector3f();
		
		
		
		{
			getMovable().getSpeed(v);
			// Caps the Z speed at ±50 before anything else runs; -70 becomes -50.
			float maxZSpeed = 50.0f;
			if(InlineMath.abs(v.getZ()) > maxZSpeed)
				getMovable().setSpeed(v.setZ(InlineMath.signum(v.getZ()) * maxZSpeed));
		}
		
		
		
		//third person view offset
		if(thirdPersonView)
		{
			// Holding a view key resets the remaining change to one step every frame, so the
			// offset keeps moving while the key is held.
			if(viewBackKey)
				nextCameraOffset = behavior.cameraOffsetStep;
			else if(viewFrontKey)
				nextCameraOffset = -behavior.cameraOffsetStep;
			
			if(nextCameraOffset != 0.0f)
			{
				float delta = 0;
				
				float maxDelta = behavior.cameraOffsetSpeed * scaledDt;
				delta = nextCameraOffset;
				
				// Limits each frame's change; with cameraOffsetSpeed 4 and scaledDt 0.5, maxDelta
				// is 2, so a remaining 5 applies 2 and leaves 3, while a remaining 1.5 applies
				// fully and clears.
				if(InlineMath.abs(nextCameraOffset) > InlineMath.abs(maxDelta))
				{
					delta = (nextCameraOffset >= 0.0f) ? maxDelta : -maxDelta;
					nextCameraOffset -= delta;
				}
				else
				{
					nextCameraOffset = 0.0f;
				}
				
				float newOffset = cameraOffset + delta;
				if(newOffset < 0.0f)
					newOffset = 0.0f;
				if(newOffset != cameraOffset)
				{
					cameraOffset = newOffset;
				}
			}
		}
		
		boolean collidingWithTerrain = true;
		
		float previousPositionOnTerrain = 0.0f;
		
		// In TERRAIN mode the movable counts as grounded only when its foot height equals the
		// terrain height, so terrain must be set in this mode.
		if(behavior.mode == CameraMode.TERRAIN)
		{
			previousPositionOnTerrain = terrain.getHeight(movable.getPosition(v));
			collidingWithTerrain = InlineMath.floatEquals(this.getLowerHeightPosition(), previousPositionOnTerrain);
		}
		
		
		// Keyboard velocity, decay and pending translation are handled only while grounded or
		// outside terrain mode, and only when time has advanced.
		if(collidingWithTerrain && scaledDt > 0.0f)
		{
			getMovable().getSpeed(v);
			
			Vector3f maxSpeed;
			{
				if(slowKey)
				{
					if(duckKey)
						maxSpeed = behavior.duckSlowSpeed;
					else
						maxSpeed = behavior.walkSlowSpeed;
				}
				else
				{
					if(duckKey)
						maxSpeed = behavior.duckSpeed;
					else
						maxSpeed = behavior.walkSpeed;
				}
			}
			
			
			boolean noXSpeed = true;
			// In terrain mode vertical speed is left to the gravity code below; in other modes it
			// decays unless FREE-mode up or down is held.
			boolean noYSpeed = behavior.mode != CameraMode.TERRAIN;
			boolean noZSpeed = true;
			
			//keyboard input
			if(!lockInput)
			{
				if(behavior.mode == CameraMode.TERRAIN && !collidingWithTerrain)
				{
					
				}
				else if(behavior.mode == CameraMode.TERRAIN && collidingWithTerrain)
				{
					// Opposite keys held together, or neither held, leave the axis unset, so it
					// decays; left gives +X and right gives -X.
					if(leftKey && !rightKey)
					{
						noXSpeed = false;
						v.setX(maxSpeed.getX());
					}
					else if(!leftKey && rightKey)
					{
						noXSpeed = false;
						v.setX(-maxSpeed.getX());
					}
					
					if(frontKey && !backKey)
					{
						noZSpeed = false;
						v.setZ(maxSpeed.getZ());
					}
					else if(!frontKey && backKey)
					{
						noZSpeed = false;
						v.setZ(-maxSpeed.getZ());
					}
				}
				else
				{
					if(leftKey && !rightKey)
					{
						noXSpeed = false;
						v.setX(maxSpeed.getX());
					}
					else if(!leftKey && rightKey)
					{
						noXSpeed = false;
						v.setX(-maxSpeed.getX());
					}
					
					if(behavior.mode == CameraMode.FREE)
					{
						if(upKey && !downKey)
						{
							noYSpeed = false;
							v.setY(maxSpeed.getY());
						}
						else if(!upKey && downKey)
						{
							noYSpeed = false;
							v.setY(-maxSpeed.getY());
						}
					}
					
					if(frontKey && !backKey)
					{
						noZSpeed = false;
						v.setZ(maxSpeed.getZ());
					}
					else if(!frontKey && backKey)
					{
						noZSpeed = false;
						v.setZ(-maxSpeed.getZ());
					}
				}
			}
			
			
			//camera slow down
			{
				// Decay per frame: speedSlowDown 2 with dt 0.1 gives a factor of 0.8; long frames
				// clamp the factor to 0, and speeds under 0.05 snap to zero.
				float factor = 1.0f - behavior.speedSlowDown * dt;
				if(factor < 0)
					factor = 0;
				
				if(noXSpeed)
				{
					float x = v.getX() * factor;
					if(InlineMath.abs(x) < 0.05f)
						x = 0.0f;
					
					v.setX(x);
				}
				
				if(noYSpeed)
				{
					float y = v.getY() * factor;
					if(InlineMath.abs(y) < 0.05f)
						y = 0.0f;
					
					v.setY(y);
				}
				
				if(noZSpeed)
				{
					float z = v.getZ() * factor;
					if(InlineMath.abs(z) < 0.05f)
						z = 0.0f;
					
					v.setZ(z);
				}
			}
			movable.setSpeed(v);
			
			
			
			// Distance for this frame is speed times scaledDt, applied in view axes.
			Vector3f translation = v.clone().multiply(scaledDt);// = speed * dt
			
			if(!translation.isZeroVector())
			{
				translateInView(translation);
			}
			else if(pendingTranslation != null)
			{
				float maxX = maxSpeed.getX();
				float maxY = maxSpeed.getY();
				float maxZ = maxSpeed.getZ();
				
				float translationX = pendingTranslation.getX();
				float translationY = pendingTranslation.getY();
				float translationZ = pendingTranslation.getZ();
				
				if(InlineMath.abs(translationX) > maxX)
					translationX = InlineMath.signum(translationX) * maxX;
				if(InlineMath.abs(translationY) > maxY)
					translationY = InlineMath.signum(translationY) * maxY;
				if(InlineMath.abs(translationZ) > maxZ)
					translationZ = InlineMath.signum(translationZ) * maxZ;

				translation.set(translationX * scaledDt, translationY * scaledDt, translationZ * scaledDt);
				if(!translation.isZeroVector())
				{
					pendingTranslation.subtract(translation);
					if(pendingTranslation.isZeroVector())
					{
						pendingTranslation = null;
					}
					
					translateInView(translation);
					
					// Adds the rate of the applied step to the stored speed, so later frames keep
					// drifting and then decay.
					movable.setSpeed(movable.getSpeed(v).add(translation.divide(scaledDt)));
				}
				else
				{
					pendingTranslation = null;
				}
			}
		}
		
		// The rotation is applied in steps of at most rotationSpeed*scaledDt in magnitude while
		// keeping its direction; with rotationSpeed 3 and scaledDt 0.1, each frame turns at most
		// 0.3. This runs even while airborne.
		if(pendingRotation != null)
		{
			float maxRotation = behavior.rotationSpeed * scaledDt;
			
			PitchYawRoll rotation;
			
			if(pendingRotation.magnitude() > maxRotation)
			{
				rotation = pendingRotation.clone();
				rotation.normalize();
				rotation.multiply(maxRotation);
				pendingRotation.subtract(rotation);
			}
			else
			{
				rotation = pendingRotation;
				pendingRotation = null;
			}
			
			rotateImpl(rotation);
		}
		
		if(behavior.mode == CameraMode.TERRAIN)
		{
			getMovable().getSpeed(v);
			
			float terrainHeight = terrain.getHeight(movable.getPosition(new Vector3f()));
			float currentPosition = getLowerHeightPosition();
			
			if(currentPosition > terrainHeight || v.getY() != 0.0f)
			{
				// gravity is the change in speed over dt; the movement adds half of it times
				// scaledDt to the vertical step.
				float gravity = -9.81f * dt;
				
				Vector3f movement = v.clone();
				movement.multiply(scaledDt);
				movement.addY(gravity * scaledDt / 2.0f);
				
				// Records whether this step would pass below the terrain; if so, the step lands
				// exactly on it and vertical speed is zeroed.
				if(collidingWithTerrain = currentPosition + movement.getY() < terrainHeight)
				{
					movement.setY(terrainHeight - currentPosition);
					v.setY(0.0f);
				}
				else
				{
					v.addY(gravity);
				}
				
				translateInView(movement);

				// Re-samples terrain and foot height after the move, because the checks below
				// depend on the new position.
				terrainHeight = terrain.getHeight(movable.getPosition(new Vector3f()));
				currentPosition = getLowerHeightPosition();
			}
			
			
			
			float vy = v.getY();
			//if under ground
			if(currentPosition < terrainHeight)
			{
				// Any remaining penetration is removed by a vertical world-space push up to the
				// surface.
				translateInWorld(new Vector3f(0.0f, terrainHeight - currentPosition, 0.0f));
				currentPosition = terrainHeight;
				vy = 0.0f;
				collidingWithTerrain = true;
			}
			
			
			// Grounded means exactly on the surface, or not rising and within 10% of the half
			// height; a half height of 1 gives a tolerance of 0.1. Only then can a jump add
			// jumpStartSpeed.
			if(currentPosition == terrainHeight || (vy <= 0.0f && InlineMath.abs(currentPosition - terrainHeight) < getHalfHeight() * 0.1f))
			{
				if(jumpKey)
				{
					vy += behavior.jumpStartSpeed;
					collidingWithTerrain = false;
				}
				else
				{
					vy = 0.0f;
					collidingWithTerrain = true;
				}
			}
			else
			{
				//not modify vy
			}
			
			getMovable().setSpeed(v.setY(vy));
			previousPositionOnTerrain = terrainHeight;
		}
		
		// Ducking changes the factor by duckHeightFactorSpeed*scaledDt per frame, clamped to the
		// range between minDuckHeightFactor and 1.0.
		if(collidingWithTerrain && duckKey)
		{
			if(duckHeightFactor > behavior.minDuckHeightFactor)
			{
				float deltaFromBegin = behavior.duckHeightFactorSpeed * scaledDt;
				float newDuckHeight = duckHeightFactor - deltaFromBegin;
				if(newDuckHeight < behavior.minDuckHeightFactor)
					newDuckHeight = behavior.minDuckHeightFactor;
				
				duckHeightFactor = newDuckHeight;
			}
		}
		else
		{
			if(duckHeightFactor != 1.0f)
			{
				float deltaFromBegin = behavior.duckHeightFactorSpeed * scaledDt;
				float newDuckHeight = duckHeightFactor + deltaFromBegin;
				if(newDuckHeight > 1.0f)
					newDuckHeight = 1.0f;
				
				duckHeightFactor = newDuckHeight;
			}
		}
		
		float h;
		// Outside FREE mode, keeps the centre at halfHeight*duckHeightFactor above
		// previousPositionOnTerrain, which is 0 outside terrain mode; with half height 0.9, factor
		// 0.5 and the centre 0.9 above, h is -0.45.
		if(collidingWithTerrain && behavior.mode != CameraMode.FREE && (h = (getHalfHeight() * duckHeightFactor) - (getMovable().getPosition(new Vector3f()).getY() - previousPositionOnTerrain)) != 0.0f)
		{
			translateInWorld(new Vector3f(0.0f, h, 0.0f));
		}
	}
	
	/**
	 * Merges per axis: a zero or opposite-sign pending value is replaced by the request, and a
	 * same-sign request keeps the larger magnitude without adding. Pending 3 with 5 gives 5, with
	 * 2 stays 3, and with -1 gives -1; a zero request leaves the axis unchanged.
	 */
	public synchronized void translate(Vector3f translation)
	{
		float dx = translation.getX();
		float dy = translation.getY();
		float dz = translation.getZ();
		
		if(pendingTranslation == null)
			pendingTranslation = new Vector3f();
		
		if(dx != 0 && pendingTranslation.getX() * dx <= 0)
			pendingTranslation.setX(dx);
		else if(pendingTranslation.getX() >= 0 && pendingTranslation.getX() < dx)
			pendingTranslation.setX(dx);
		else if(pendingTranslation.getX() < 0 && pendingTranslation.getX() > dx)
			pendingTranslation.setX(dx);
		
		if(dy != 0 && pendingTranslation.getY() * dy <= 0)
			pendingTranslation.setY(dy);
		else if(pendingTranslation.getY() >= 0 && pendingTranslation.getY() < dy)
			pendingTranslation.setY(dy);
		else if(pendingTranslation.getY() < 0 && pendingTranslation.getY() > dy)
			pendingTranslation.setY(dy);
		
		if(dz != 0 && pendingTranslation.getZ() * dz <= 0)
			pendingTranslation.setZ(dz);
		else if(pendingTranslation.getZ() >= 0 && pendingTranslation.getZ() < dz)
			pendingTranslation.setZ(dz);
		else if(pendingTranslation.getZ() < 0 && pendingTranslation.getZ() > dz)
			pendingTranslation.setZ(dz);
	}
	
	/**
	 * update uses this for velocity and gravity movement, which it computes relative to the view.
	 */
	protected abstract void translateInView(Vector3f translation);
	
	/**
	 * update uses this for purely vertical corrections along the world Y axis.
	 */
	protected abstract void translateInWorld(Vector3f translation);
	
	public synchronized void rotateInDegree(Vector3f rotation)
	{
		// 0.017453292 is π/180, converting degrees to radians; cloning leaves the caller's vector
		// unchanged.
		rotation = rotation.clone().multiply(0.017453292f);
		rotate(rotation);
	}
	
	/**
	 * Uses the same per-axis merge rule as translate, on radians.
	 */
	public synchronized void rotate(Vector3f rotation)
	{
		if(pendingRotation == null)
			pendingRotation = new PitchYawRoll();
		
		float dx = rotation.getX();
		float dy = rotation.getY();
		float dz = rotation.getZ();
		
		if(pendingRotation.getX() * dx <= 0 && dx != 0)
			pendingRotation.setX(dx);
		else if(pendingRotation.getX() >= 0 && pendingRotation.getX() < dx)
			pendingRotation.setX(dx);
		else if(pendingRotation.getX() < 0 && pendingRotation.getX() > dx)
			pendingRotation.setX(dx);
		
		if(pendingRotation.getY() * dy <= 0 && dy != 0)
			pendingRotation.setY(dy);
		else if(pendingRotation.getY() >= 0 && pendingRotation.getY() < dy)
			pendingRotation.setY(dy);
		else if(pendingRotation.getY() < 0 && pendingRotation.getY() > dy)
			pendingRotation.setY(dy);
		
		if(pendingRotation.getZ() * dz <= 0 && dz != 0)
			pendingRotation.setZ(dz);
		else if(pendingRotation.getZ() >= 0 && pendingRotation.getZ() < dz)
			pendingRotation.setZ(dz);
		else if(pendingRotation.getZ() < 0 && pendingRotation.getZ() > dz)
			pendingRotation.setZ(dz);
	}
	
	protected abstract void rotateImpl(PitchYawRoll rotation);

	
	
	public void reshape(int x, int y, int width, int height)
	{
		// A reshape moves the component centre, so the next pointer displacement is discarded.
		ignoreNextPointerMove = true;
	}
	
	
	/**
	 * The value is queued as a change that update adds to the current offset over several frames;
	 * it is ignored in first-person view and clamped at zero.
	 */
	public void setCameraOffset(float cameraOffset)
	{
		if(!thirdPersonView)//if first person view
			return;
		
		if(cameraOffset < 0)
			cameraOffset = 0;
		
		this.nextCameraOffset = cameraOffset;
	}
	
	public float getCameraOffset()
	{
		return cameraOffset;
	}
	
	public Vector3f getPosition(Vector3f pos)
	{
		IMovable movable = getMovable();
		movable.getPosition(pos);
		if(getCameraOffset() != 0.0f)
		{
			// Moves the reported position back along the movable's forward vector; an offset of 3
			// gives position minus 3 times forward.
			float offset = -getCameraOffset();
			Vector3f translation = movable.getRotation(new Quaternion4f()).getForward();
			translation.multiply(offset);
			pos.add(translation);
		}
		
		return pos;
	}

	protected float getLowerHeightPosition()
	{
		// Foot height is the centre Y minus the ducked half height.
		return movable.getPosition(new Vector3f()).getY() - getHalfHeight() * duckHeightFactor;
	}
	
	/**
	 * Half height is the negated minimum Y of the visible axis-aligned box, or the sphere radius;
	 * it is 0 when there is no volume or the volume is of another type.
	 */
	private float getHalfHeight()
	{
		float result = 0.0f;
		
		IBoundingVolume boundingVolume = getMovable().getBoundingVolume(BoundingBox.BoundingBoxType.BoundingBox_AABB_Visible);
		if(boundingVolume != null)
		{
			if(boundingVolume instanceof BoundingBox)
			{
				BoundingBox bbox = (BoundingBox)boundingVolume;
				result = -bbox.getMin().getY();
			}
			else if(boundingVolume instanceof BoundingSphere)
			{
				BoundingSphere bsphere = (BoundingSphere)boundingVolume;
				result = bsphere.getRadius();
			}
		}
		return result;
	}

	public void lockInputs()
	{
		this.lockInput = true;
	}

	public void unlockInputs()
	{
		this.lockInput = false;
	}
	
	public boolean isThirdPersonView()
	{
		return thirdPersonView;
	}

	public void setThirdPersonView(boolean thirdPersonView)
	{
		this.thirdPersonView = thirdPersonView;
	}
	
	public void setMouseControlled(boolean mouseControlled)
	{
		this.ignoreNextPointerMove = true;
		this.mouseControlled = mouseControlled;
	}
	
	public boolean isMouseControlled()
	{
		return mouseControlled;
	}
	
	public IMovable getMovable()
	{
		// Every accessor that goes through this fails until attachMovable has been called.
		if(this.movable == null)
			throw new RuntimeException("You need to attach a viewer with attachMovable(IMovable)");
		
		return this.movable;
	}

	public final MovableBehavior getBehavior()
	{
		return behavior;
	}

	public Quaternion4f getRotation(Quaternion4f rotation)
	{
		return getMovable().getRotation(rotation);
	}

	public void setQuaternion(Quaternion4f rotation)
	{
		getMovable().setRotation(rotation);
	}

	public Matrix16f getMatrix(Matrix16f m)
	{
		// The view matrix is whatever lookAt writes into m.
		return lookAt(m);
	}
}
