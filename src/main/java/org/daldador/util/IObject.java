/*
 * Marker combining Serializable and Remote, with no members.
 */
package org.daldador.util;

import java.io.Serializable;
import java.rmi.Remote;

public interface IObject extends Serializable, Remote
{

}
