/*
 * Edits a width and a height in two text fields split by an "x" label, placed at fixed positions
 * inside an 80 by 22 panel. Key handlers clear text that is not an int and cap each field at four
 * characters. getComponentSize reads both fields back through the parse helpers, which mark a
 * failure with -1. Enabled state reaches all three children, the foreground reaches the separator
 * and key listeners reach both fields, so callers can treat the panel as one control.
 */
package org.daldador.application.desktop;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.daldador.math.Size;

final class ComponentSizePanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	private JTextField widthField = null;
	private JTextField heightField = null;
	private JLabel separatorLabel = null;
	
	/**
	 * Gives null if either field is empty or invalid; "640" and "480" give a 640 by 480 Size.
	 */
	public final Size getComponentSize() {
		final int width = parseWidth();
		final int height = parseHeight();
		if(width == -1 || height == -1) return null;
		return new Size(width, height);
	}
	
	public final void setComponentSize(Size componentSize) {
		// A null size leaves the fields unchanged.
		if(componentSize == null) return;
		getHeightField().setText("" + componentSize.getHeight());
		getWidthField().setText("" + componentSize.getWidth());
	}
	/**
	 * Parse the int from the width field
	 * @return
	 * int from the width field. -1 if it was an incorrect number
	 */
	private int parseWidth() {
		// Empty text, letters or digits beyond the int range make parseInt throw and keep -1; the
		// literal text "-1" also yields -1 and so reads as invalid.
		int width = -1;
		try {
			width = Integer.parseInt(getWidthField().getText());
		} catch(Exception e) {}
		return width;
	}
	
	/**
	 * Parse the int from the height field
	 * @return
	 * int from the height field. -1 if it was an incorrect number
	 */
	private int parseHeight() {
		int height = -1;
		try {
			height = Integer.parseInt(getHeightField().getText());
		} catch(Exception e) {}
		return height;
	}
	
	/**
	 * This is the default constructor
	 */
	public ComponentSizePanel() {
		super();
		initialize();
	}
	
	/**
	 * This method initializes this
	 */
	private void initialize() {
		// With no layout manager, children keep the bounds their getters set: width from 0 to 33,
		// separator from 33 to 47, height from 47 to 80.
		this.setLayout(null);
		this.add(getWidthField(), null);
		this.add(getSeparatorLabel(), null);
		this.add(getHeightField(), null);
		this.setSize(80, 22);
		this.setPreferredSize(new Dimension(80, 22));
	}
	
	/**
	 * This method initializes widthField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getWidthField() {
		if (widthField == null) {
			widthField = new JTextField();
			widthField.setSize(33, 22);
			widthField.setLocation(0, 0);
			widthField.addKeyListener(new KeyAdapter() {
				public final void keyReleased(KeyEvent e) {
					// Unparsable text is wiped at once on each key release, so a lone minus sign
					// or a letter empties the field.
					if(parseWidth() == -1) {
						getWidthField().setText("");
						return;
					}
					// Exactly four characters moves focus on; longer text, as from pasting
					// "12345", is first cut to "1234".
					if(getWidthField().getText().length() == 4) getWidthField().transferFocus();
					else if(getWidthField().getText().length() > 4) {
						getWidthField().setText(getWidthField().getText().substring(0, 4));
						getWidthField().transferFocus();
					}
				}
			});
		}
		return widthField;
	}
	
	/**
	 * This method initializes separatorLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSeparatorLabel() {
		if (separatorLabel == null) {
			separatorLabel = new JLabel();
			separatorLabel.setSize(14, 22);
			separatorLabel.setText("x");
			separatorLabel.setHorizontalAlignment(JLabel.CENTER);
			separatorLabel.setLocation(33, 0);
			separatorLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		}
		return separatorLabel;
	}
	
	/**
	 * This method initializes heightField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getHeightField() {
		if (heightField == null) {
			heightField = new JTextField();
			heightField.setSize(33, 22);
			heightField.setLocation(47, 0);
			heightField.addKeyListener(new KeyAdapter() {
				public final void keyReleased(KeyEvent e) {
					// Same rules as the width field.
					if(parseHeight() == -1) {
						getHeightField().setText("");
						return;
					}
					if(getHeightField().getText().length() == 4) getHeightField().transferFocus();
					else if(getHeightField().getText().length() > 4) {
						getHeightField().setText(getHeightField().getText().substring(0, 4));
						getHeightField().transferFocus();
					}
				}
			});
		}
		return heightField;
	}
	
	public final void setForeground(Color fg) {
		super.setForeground(fg);
		
		getSeparatorLabel().setForeground(fg);
	}
	public final void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		
		getWidthField().setEnabled(enabled);
		getSeparatorLabel().setEnabled(enabled);
		getHeightField().setEnabled(enabled);
	}
	/**
	 * Key events reach the focused field, not the panel, so listeners are also added to and
	 * removed from both fields.
	 */
	public final void addKeyListener(KeyListener l) {
		super.addKeyListener(l);
		
		getWidthField().addKeyListener(l);
		getHeightField().addKeyListener(l);
	}
	public final void removeKeyListener(KeyListener l) {
		super.removeKeyListener(l);
		
		getWidthField().removeKeyListener(l);
		getHeightField().removeKeyListener(l);
	}
}
