package org.daldador.camera;

import org.daldador.io.input.IInputListener;
import org.daldador.math.Vector3f;

public interface ICamera extends IView, IInputListener {

	/**
	 * Time elapsed since the last update, in milliseconds.
	 */
	public void update(long frameTime);
	
	
	/** Rotate the camera.<br> <b>WARNING :</b> rotation is a vector made of euler's angles 
	 * in the order x,y,z ( pitch , yaw , roll ), so this means that this is a rotation around local axes
	 * 
	 * @param rotation value to add
	 */
	public void rotate(Vector3f rotation);

	/** Set camera rotation.
	 * 
	 * @param rotation new rotation.
	 */
	public void setRotation(Vector3f rotation);

	/** Translate the camera<br>
	 * 
	 * @param translation your translation in 3D space
	 */
	public void translate(Vector3f translation);

	/** Set camera position.
	 * 
	 * @param position new 3D position
	 */
	public void setPosition(Vector3f position);
	
}
