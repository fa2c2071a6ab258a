package org.daldador.visibility;

/** 
 * This interface represents a class that can have a bounding volume.
 * @see org.daldador.visibility.IBoundingVolume
 */
public interface IBoundable
{
	/**
	 * Get bounding volume of the object.
	 * <br>
	 * If the type has the <code>BoundingVolumeOptions.BoundingVolume_SubObjects</code> attribute, 
	 * the bounding volume returned encloses the object and all its sub objects.
	 * <br>
	 * Without this attribute (the ObjectOnly types), the bounding volume encloses the object alone.
	 * @return the bounding volume
	 */
	public IBoundingVolume getBoundingVolume(int BoundingVolumeType);
}
