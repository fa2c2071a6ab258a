/*
 * Growable list backed by an Object array, holding its elements in data[0..size) with capacity
 * kept equal to the array length. Mutators shift elements with System.arraycopy and null out the
 * slots they free, so slots past size hold null. Itr and ListItr read the vector's array and size
 * directly and make their changes through the vector's own remove, set and add. lastIndexOf and
 * subList throw UnsupportedOperationException.
 */
package org.daldador.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public class FastVector<E> implements Cloneable, List<E>, IObject
{
	private static final long serialVersionUID = 65794L;
	
	
	private Object[] data;
	private int capacity;
	private int size;
	/**
	 * When growing, 0 means double the capacity. Any other value is the fixed number of slots
	 * added.
	 */
	private int increment;
	
	
	
	public FastVector(int capacity, int increment)
	{
		this.data = new Object[capacity];
		this.capacity = capacity;
		this.increment = increment;
		size = 0;
	}
	
	public FastVector(int initialCapacity)
	{
		this(initialCapacity, 0);
	}
	
	public FastVector()
	{
		this(10);
	}
	
	
	
	public @Override final FastVector<E> clone()
	{
		// Shallow copy: the new array has the same capacity and holds the same element references.
		FastVector<E> tmpVector = new FastVector<E>(capacity, increment);
		System.arraycopy(data, 0, tmpVector.data, 0, size);
		tmpVector.size = size;
		return tmpVector;
	}
	
	public final int size()
	{
		return size;
	}
	
	public final boolean isEmpty()
	{
		if(size == 0) return true;
		else return false;
	}
	
	public boolean add(E element)
	{
		ensureCapacity(size + 1);
		data[size++] = element;
		return true;
	}
	
	public void clear()
	{
		for(int i = 0; i < size; i++)
		{
			data[i] = null;
		}
		size = 0;
	}
	
	
	
	public final void add(int index, E element)
	{
		insertElementAt(element, index);
	}
	
	public void insertElementAt(E element, int index)
	{
		if(index < 0 || index > size) throw new ArrayIndexOutOfBoundsException(index);
		
		ensureCapacity(size + 1);
		// Shifts the size - index elements at and after index one slot right. index == size moves
		// nothing and appends.
		System.arraycopy(data, index, data, index + 1, size - index);
		data[index] = element;
		size++;
	}
	
	public boolean addAll(Collection<? extends E> collection)
	{
		Object[] tmp;
		// Taking an array snapshot first means adding this vector to itself copies its old
		// contents.
		int toAdd = (tmp = collection.toArray()).length;
		ensureCapacity(size + toAdd);
		System.arraycopy(tmp, 0, data, size, toAdd);
		size += toAdd;
		if(toAdd != 0) return true;
		return false;
	}
	
	public boolean addAll(int index, Collection<? extends E> collection)
	{
		if(index < 0 || index > size) throw new ArrayIndexOutOfBoundsException(index);
		
		Object[] tmp;
		int toAdd = (tmp = collection.toArray()).length;
		ensureCapacity(size + toAdd);
		
		int numMoved = size - index;
		// Opens a gap of toAdd slots. Example: size 3, index 1, toAdd 2 moves elements 1..2 to
		// 3..4, then the gap 1..2 is filled.
		if(numMoved > 0) System.arraycopy(data, index, data, index + toAdd, numMoved);
		System.arraycopy(tmp, 0, data, index, toAdd);
		size += toAdd;
		if(toAdd != 0) return true;
		return false;
	}
	
	public final E get(int index)
	{
		// Only the upper bound is checked here. A negative index reaches the array access, which
		// throws ArrayIndexOutOfBoundsException itself.
		if(index >= size) throw new ArrayIndexOutOfBoundsException(index);
		return (E)data[index];
	}
	
	public final int indexOf(Object object)
	{
		return indexOfElement(object);
	}
	
	public final boolean contains(Object object)
	{
		if(indexOfElement(object) >= 0) return true;
		else return false;
	}
	
	public final boolean containsAll(Collection<?> c)
	{
		Iterator<?> e = c.iterator();
		while(e.hasNext())
		{
			if(!contains(e.next()))
			{
				return false;
			}
		}
		return true;
	}
	
	public final int lastIndexOf(Object object)
	{
		throw(new UnsupportedOperationException());
	}
	
	public final Iterator<E> iterator()
	{
		return new Itr();
	}
	
	public final ListIterator<E> listIterator()
	{
		return listIterator(0);
	}
	
	public final ListIterator<E> listIterator(int index)
	{
		// Index size is accepted, so the iterator can start after the last element (and index 0 on
		// an empty vector).
		if(index < 0 || index > size)
		{
			throw new IndexOutOfBoundsException("Index: " + index);
		}
		return new ListItr(index);
	}
	
	public final E set(int index, E element)
	{
		if(index >= size) throw new ArrayIndexOutOfBoundsException(index);
		Object tmp = data[index];
		data[index] = element;
		return (E)tmp;
	}
	
	public final boolean remove(Object object)
	{
		int i;
		if((i = indexOf(object)) >= 0)
		{
			// Only the first equal element is removed.
			remove(i);
			return true;
		}
		return false;
	}
	
	public final E remove(int index)
	{
		if(index >= size) throw new ArrayIndexOutOfBoundsException(index);
		
		Object obj = data[index];
		
		int numMoved = size - index - 1;
		// Example: size 5, index 1 moves 3 elements left. Nulling the vacated last slot keeps the
		// invariant that slots past size are null.
		if(numMoved > 0) System.arraycopy(data, index + 1, data, index, numMoved);
		data[--size] = null;
		
		return (E)obj;
	}
	
	public final boolean removeAll(Collection<?> c)
	{
		boolean flag = false;
		// Removal goes through the iterator, which steps its cursor back so the element shifted
		// into the removed slot is still tested.
		for(Iterator<E> it = iterator(); it.hasNext();)
		{
			if(c.contains(it.next()))
			{
				it.remove();
				flag = true;
			}
		}
		return flag;
	}
	
	public final boolean retainAll(Collection<?> c)
	{
		boolean flag = false;
		for(Iterator<E> it = iterator(); it.hasNext();)
		{
			if(!c.contains(it.next()))
			{
				it.remove();
				flag = true;
			}
		}
		return flag;
	}
	
	public final List<E> subList(int fromIndex, int toIndex)
	{
		throw(new UnsupportedOperationException());
	}
	
	public final Object[] toArray()
	{
		Object[] result = new Object[size];
		System.arraycopy(data, 0, result, 0, size);
		return result;
	}
	
	public final <T> T[] toArray(T[] array)
	{
		// A shorter array is not filled. A fresh array of the caller's element type is returned
		// instead.
		if(array.length < size) return (T[])Arrays.copyOf(data, size, array.getClass());
		System.arraycopy(data, 0, array, 0, size);
		// Every slot past size is nulled, not only the first.
		if(array.length > size)
		{
			for(int i = size; i < array.length; i++)
			{
				array[i] = null;
			}
			return array;
		}
		return array;
	}
	
	
	
	/**
	 * Grows when the required count merely equals the capacity. Example: capacity 10, increment 0,
	 * required 10 gives 20; increment 5 gives 15; a required 38 exceeds both, so 38 is used.
	 * Capacity 0 with increment 0 is raised straight to the required count.
	 */
	private final void ensureCapacity(int capacity)
	{
		if(capacity >= this.capacity)
		{
			int newCapacity = this.capacity + ((increment == 0) ? this.capacity : increment);
			if(newCapacity < capacity) newCapacity = capacity;
			Object[] tmp = new Object[newCapacity];
			System.arraycopy(data, 0, tmp, 0, size);
			data = tmp;
			this.capacity = newCapacity;
		}
	}
	
	private final int indexOfElement(Object object)
	{
		// Null is matched by identity; otherwise the argument's equals is called. The first match
		// wins.
		if(object == null)
		{
			for(int i = 0; i < size; i++)
			{
				if(data[i] == null) return i;
			}
		}
		else
		{
			for(int i = 0; i < size; i++)
			{
				if(object.equals(data[i])) return i;
			}
		}
		return -1;
	}
	
	public void trimToSize()
	{
		int oldCapacity = data.length;
		// After trimming to exactly size, the next add grows the array again.
		if(size < oldCapacity)
		{
			Object[] tmp = new Object[size];
			System.arraycopy(data, 0, tmp, 0, size);
			data = tmp;
			capacity = size;
		}
	}
	
	
	public void setSize(int size)
	{
		if(size <= this.size)
		{
			for(int i = size; i < this.size; i++)
			{
				data[i] = null;
			}
		}
		else
		{
			// The new slots between the old and new size are already null, so growing exposes
			// nulls.
			ensureCapacity(size);
		}
		this.size = size;
	}
	
	public Object[] getInternalArray()
	{
		// Returns the live backing array, not a copy. Its length can exceed size, and growing or
		// trimming replaces it with a new array.
		return data;
	}
	
	
	class Itr implements Iterator<E>
	{
		/**
		 * Index of the element the next call to next() returns.
		 */
		int cursor;
		/**
		 * Index of the element last returned by next or previous, or -1 after remove or add.
		 */
		int lastRet;
		private FastVector vector;
		
		Itr()
		{
			this.vector = FastVector.this;
			cursor = 0;
			lastRet = -1;
		}
		
		public boolean hasNext()
		{
			if(cursor != vector.size) return true;
			return false;
		}
		
		public E next()
		{
			if(cursor < 0 || cursor >= vector.size) throw new NoSuchElementException();
			
			E element = (E)vector.data[cursor];
			lastRet = cursor;
			cursor++;
			return element;
		}
		
		public void remove()
		{
			if(lastRet == -1) throw new IllegalStateException();
			
			if(lastRet < 0 || lastRet > vector.size) throw new ConcurrentModificationException();
			vector.remove(lastRet);
			// After next(), lastRet is cursor - 1, so the cursor steps back. After previous(),
			// lastRet equals cursor and the shifted element is already at the cursor.
			if(lastRet < cursor) cursor--;
			lastRet = -1;
			return;
		}
	}
	
	final class ListItr extends FastVector<E>.Itr implements ListIterator<E>
	{
		private FastVector vector;
		
		ListItr(int index)
		{
			super();
			this.vector = FastVector.this;
			// Overrides the 0 set by Itr so iteration starts at index.
			cursor = index;
		}
		
		public final boolean hasPrevious()
		{
			if(cursor != 0) return true;
			return false;
		}
		
		public final E previous()
		{
			int i = cursor - 1;
			
			if(i < 0 || i > vector.size) throw new NoSuchElementException();
			
			E object = (E)vector.get(i);
			cursor = i;
			lastRet = i;
			return object;
		}
		
		public final int nextIndex()
		{
			return cursor;
		}
		
		public final int previousIndex()
		{
			return cursor - 1;
		}
		
		public final void set(E object)
		{
			if(lastRet == -1) throw new IllegalStateException();
			if(lastRet < 0 || lastRet > vector.size) throw new ConcurrentModificationException();
			// lastRet is kept, so set may be repeated until remove or add clears it.
			vector.set(lastRet, object);
		}
		
		public final void add(E object)
		{
			try
			{
				// Inserts before the cursor and moves past it, so next() returns the element that
				// followed and previous() returns the new one. An index error from the vector,
				// including its array-index subclass, is reported as
				// ConcurrentModificationException.
				vector.add(cursor++, object);
				lastRet = -1;
			}
			catch(IndexOutOfBoundsException ex)
			{
				throw new ConcurrentModificationException();
			}
		}
	}
}
