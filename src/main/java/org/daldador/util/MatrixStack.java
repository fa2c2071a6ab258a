/*
 * Keeps a stack of Matrix16f entries, with the top last, plus a pool of spare matrices reused in
 * place of new allocations. Entries may be null. push adds a pooled matrix set from the current
 * top, or null when the top is null or the stack is empty. pop and set(null) return matrices to
 * the pool, and takeFromPool allocates only when the pool is empty.
 */
package org.daldador.util;

import org.daldador.math.Matrix16f;

public class MatrixStack
{
	private final FastVector<Matrix16f> stack;
	private final FastVector<Matrix16f> pool;
	
	public MatrixStack()
	{
		this(10);
	}
	
	public MatrixStack(int capacity)
	{
		this.pool = new FastVector<Matrix16f>(capacity);
		this.stack = new FastVector<Matrix16f>(capacity);
		// Pre-fills the pool, so the first capacity pushes allocate nothing.
		for(int i = 0; i < capacity; i++)
		{
			this.pool.add(new Matrix16f());
		}
	}
	
	public final void clear()
	{
		while(this.depth() > 0)
		{
			this.pop();
		}
	}
	
	public final void push()
	{
		Matrix16f top;
		if((top = this.top()) != null)
		{
			top = this.takeFromPool().set(top);
		}
		this.stack.add(top);
	}
	
	private final Matrix16f takeFromPool()
	{
		if(this.pool.isEmpty())
		{
			return new Matrix16f();
		}
		return this.pool.remove(this.pool.size() - 1);
	}
	
	public final void set(Matrix16f matrix)
	{
		Matrix16f top = this.top();
		if(matrix != null)
		{
			// Precondition: at least one entry must exist, because the write targets index size -
			// 1.
			if(top == null)
			{
				top = this.takeFromPool();
				this.stack.set(this.stack.size() - 1, top);
			}
			top.set(matrix);
		}
		else if(top != null)
		{
			this.stack.set(this.stack.size() - 1, null);
			this.pool.add(top);
		}
	}
	
	public final void multiply(Matrix16f matrix)
	{
		if(matrix == null) return;
		
		Matrix16f top;
		// A null top takes a pooled matrix set from the argument instead of a product. This also
		// needs at least one pushed entry.
		if((top = this.top()) == null)
		{
			top = this.takeFromPool().set(matrix);
			this.stack.set(this.stack.size() - 1, top);
		}
		else
		{
			top.multiply(top, matrix);
		}
	}
	
	public final Matrix16f top()
	{
		if(this.stack.size() <= 0) return null;
		return this.stack.get(this.stack.size() - 1);
	}
	
	public final Matrix16f pop()
	{
		if(this.stack.size() <= 0) throw new IllegalStateException();
		Matrix16f matrix;
		// Null entries are popped without touching the pool. An empty stack throws.
		if((matrix = this.stack.remove(this.stack.size() - 1)) != null)
		{
			this.pool.add(matrix);
		}
		return matrix;
	}
	
	public final int depth()
	{
		return this.stack.size();
	}
}
