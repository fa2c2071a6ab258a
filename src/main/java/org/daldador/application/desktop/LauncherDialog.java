/*
 * Shows a modal launcher window where the user picks an OpenGL renderer, fullscreen on or off, a
 * screen resolution and the size of the OpenGL scene, all pre-filled from a LauncherSettings.
 * Components are built lazily by getters on first call, starting from getMainPanel in the
 * constructor. The fullscreen checkbox keeps the resolution controls and the scene-size controls
 * in opposite enabled states. Pressing the button writes the choices back into the settings and
 * disposes the dialog, while closing the window or typing Escape in a listening control ends the
 * JVM. Clicking the image or the title label opens an about dialog found by class name at run
 * time.
 */
package org.daldador.application.desktop;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.daldador.io.log.DebugOutput;
import org.daldador.io.log.ErrorOutput;
import org.daldador.math.Size;
import org.daldador.opengl.GLApiName;

@SuppressWarnings("unchecked")
final class LauncherDialog extends JDialog implements KeyListener
{
	private static final long serialVersionUID = 1L;
	
	private final boolean fullscreenAllowed;
	private final LauncherSettings settings;
	private final String sceneTitle;
	/**
	 * Text shown in the info label while the mouse is over it; sceneTitle is restored when the
	 * mouse leaves.
	 */
	private final String sceneTitleHover = "Clic Me";
	/**
	 * Filled by getResolutionList from FullScreen.listResolutions. List indexes map directly onto
	 * this vector, which the button uses to turn the selected index back into a Size.
	 */
	private Vector<Size> resolutions = null;
	/**
	 * Read once at construction; an empty vector makes the constructor show a message and exit
	 * with status 1.
	 */
	private final Vector<GLApiName> renderers = GLApiName.getApiAvailables();
	
	private JPanel contentPane = null;
	private JLabel authorLabel = null;
	private JLabel resolutionLabel = null;
	private JList resolutionList = null;
	
	private JPanel settingsPanel = null;
	private JLabel fullscreenLabel = null;
	private JCheckBox fullscreenCheckBox = null;
	private JButton validateButton = null;
	private JLabel infoLabel = null;
	private JLabel glComponentSizeLabel = null;
	private ComponentSizePanel glComponentSizePanel = null;
	private JLabel rendererLabel = null;
	private JList rendererList = null;
	
	
	/**
	 * Fullscreen on enables the resolution label and list and disables the scene-size label and
	 * panel. Off does the reverse, and the checkbox text reads ON or OFF to match.
	 */
	private void updateFullscreenState()
	{
		if(getFullScreenCheckBox().isSelected()) getFullScreenCheckBox().setText("ON");
		else getFullScreenCheckBox().setText("OFF");
		getResolutionLabel().setEnabled(getFullScreenCheckBox().isSelected());
		getResolutionList().setEnabled(getFullScreenCheckBox().isSelected());
		getGLSizeLabel().setEnabled(!getFullScreenCheckBox().isSelected());
		getGLComponentSizePanel().setEnabled(!getFullScreenCheckBox().isSelected());
	}
	
	
	public LauncherDialog(final LauncherSettings settings, final boolean fullscreenAllowed)
	{
		// These three fields must be set before getMainPanel runs, because the lazy getters it
		// triggers read settings, fullscreenAllowed and sceneTitle.
		this.fullscreenAllowed = fullscreenAllowed;
		this.settings = settings;
		this.sceneTitle = "<html>" + settings.getTitle() + "</html>";
		
		// Being modal, a setVisible(true) call blocks until the button disposes the dialog or the
		// process exits.
		this.setModal(true);
		this.setAlwaysOnTop(true);
		this.setContentPane(getMainPanel());
		this.setSize(360, 451);
		this.setLocationRelativeTo(null);
		this.setContentPane(getMainPanel());
		this.setTitle("OpenGl Loader v2.0 - Made by Marlowen");
		this.setResizable(false);
		this.setBackground(Color.black);
		this.setForeground(Color.yellow);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			// Closing the window ends the whole process with status 0 rather than only disposing
			// the dialog, so only the button lets the caller carry on.
			this.addWindowListener(new WindowAdapter() {
				public final void windowClosing(WindowEvent evt) {
					System.exit(0);
				}
			});
		// The dialog listens to its own key events; the same listener is added to each focusable
		// control so Escape works wherever focus is.
		this.addKeyListener(this);
		
		// This check runs after the whole component tree is built, so the renderer list exists but
		// the dialog is never shown when no renderer is available.
		if(this.renderers.size() <= 0) {
			JOptionPane.showMessageDialog(null, "<html><body>No OpenGL renderer found !<br>See the instructions files (<i>PUT ***.txt</i> files)</body></html>");
			System.exit(1);
		}
	}


	/**
	 * This method initializes contentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainPanel() {
		if (contentPane == null) {
			contentPane = new JPanel();
			contentPane.setLayout(null);
			contentPane.add(getAuthorLabel(), null);
			contentPane.add(getInfoLabel(), null);
			contentPane.add(getSettingsPanel(), null);
			contentPane.add(getValidateButton(), null);
			contentPane.setBackground(Color.black);
			contentPane.setForeground(Color.yellow);
		}
		return contentPane;
	}

	/**
	 * Opens the about dialog, loaded by reflection
	 */
	private static void showAboutDialog(final Dialog owner) {
		// Any failure, such as the class not being on the classpath or lacking a (Dialog, boolean,
		// String, String[]) constructor, is printed through DebugOutput and the launcher carries
		// on.
		try {
			String[] lines = {"Letters in brackets of the title", " indicates an action, try it.", "", "Echap : Exit"};
			Dialog aboutDialog = (Dialog)Class.forName("org.daldador.misc.AboutMeDialog")
					.getConstructor(Dialog.class, boolean.class, String.class, String[].class)
					.newInstance(owner, true, "OpenGL Tutorials", lines);
			aboutDialog.setTitle("OpenGL Tutorials");
			aboutDialog.setVisible(true);
		}
		catch(Exception e) {DebugOutput.printStack(e);}
	}

	/**
	 * This method initializes authorLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getAuthorLabel() {
		if (authorLabel == null) {
			authorLabel = new JLabel();
			authorLabel.setBounds(1, 0, 351, 152);
			authorLabel.setText("");
			authorLabel.setToolTipText("Clic Me !!!");
			// Tries three images in order. A missing resource gives a null URL, the ImageIcon
			// constructor then throws, and the next name is tried; if all three fail, the label
			// stays without an icon.
			try {
				authorLabel.setIcon(new ImageIcon(this.getClass().getResource("/org/daldador/misc/Autor_High.gif")));
			}
			catch(Exception e) {
				try {
					authorLabel.setIcon(new ImageIcon(this.getClass().getResource("/org/daldador/misc/Autor.gif")));
				}
				catch(Exception e2) {
					try {
						authorLabel.setIcon(new ImageIcon(this.getClass().getResource("/org/daldador/misc/Autor.jpg")));
					}
					catch(Exception e3) {}
				}
			}
			authorLabel.setHorizontalAlignment(SwingConstants.CENTER);
			authorLabel.setBackground(Color.black);
				authorLabel.addMouseListener(new MouseAdapter() {
					public final void mouseReleased(MouseEvent evt) {
						if(evt.getButton() == MouseEvent.BUTTON1) {
							showAboutDialog(LauncherDialog.this);
						}
					}
				});
		}
		return authorLabel;
	}

	/**
	 * This method initializes infoLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getInfoLabel() {
		if (infoLabel == null) {
			infoLabel = new JLabel();
			infoLabel.setBounds(20, 158, 314, 30);
			infoLabel.setText(sceneTitle);
			infoLabel.setBackground(Color.black);
			infoLabel.setForeground(Color.yellow);
			infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
			infoLabel.setVerticalAlignment(SwingConstants.TOP);
				// Hovering swaps the text to sceneTitleHover and leaving restores sceneTitle. A
				// release of any mouse button, unlike the image's left-button check, opens the
				// about dialog.
				infoLabel.addMouseListener(new MouseListener() {
					public final void mouseClicked(MouseEvent evt) {}
					public final void mouseEntered(MouseEvent evt) {getInfoLabel().setText(sceneTitleHover);}
					public final void mouseExited(MouseEvent evt) {getInfoLabel().setText(sceneTitle);}
					public final void mousePressed(MouseEvent evt) {}
					public final void mouseReleased(MouseEvent evt) {
						showAboutDialog(LauncherDialog.this);
					}
				});
		}
		return infoLabel;
	}

	/**
	 * This method initializes settingsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSettingsPanel() {
		if (settingsPanel == null) {
			// The first two arguments are gridx and gridy: labels sit in column 0 and controls in
			// column 1, on rows 1, 3, 4 and 5 for renderer, fullscreen, resolution and scene size.
			// Only the resolution cell has weights of 1.0, so it takes the spare space, while the
			// scene-size row has weighty 0.1.
			GridBagConstraints c11 = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(4, 30, 0, 0), 0, 0);
			GridBagConstraints c21 = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 20, 0, 30), 0, 0);
			GridBagConstraints c12 = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 30, 0, 0), 0, 0);
			GridBagConstraints c22 = new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(4, 0, 0, 30), 0, 0);
			GridBagConstraints c13 = new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 30, 0, 0), 0, 0);
			GridBagConstraints c23 = new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 20, 0, 30), 0, 0);
			GridBagConstraints c14 = new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 30, 4, 0), 0, 0);
			GridBagConstraints c24 = new GridBagConstraints(1, 5, 1, 1, 0.0, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 20, 4, 30), 0, 0);
			settingsPanel = new JPanel();
			settingsPanel.setLayout(new GridBagLayout());
			settingsPanel.add(getRendererLabel(), c11);
			settingsPanel.add(getRendererList(), c21);
			settingsPanel.add(getFullScreenLabel(), c12);
			settingsPanel.add(getFullScreenCheckBox(), c22);
			settingsPanel.add(getResolutionLabel(), c13);
			// The list is wrapped in a scroll pane so a long resolution list scrolls inside its
			// cell.
			settingsPanel.add(new JScrollPane(getResolutionList()), c23);
			settingsPanel.add(getGLSizeLabel(), c14);
			settingsPanel.add(getGLComponentSizePanel(), c24);
			settingsPanel.setBounds(0, 190, 354, 166);
			settingsPanel.setBackground(Color.black);
			settingsPanel.setAutoscrolls(true);
			
			int index;
			// This runs after the list sits in its scroll pane, since scrolling to the selected
			// index needs the enclosing viewport.
			if((index = getResolutionList().getSelectedIndex()) != -1) getResolutionList().ensureIndexIsVisible(index);
		}
		return settingsPanel;
	}

	/**
	 * This method initializes fullscreenLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getFullScreenLabel() {
		if (fullscreenLabel == null) {
			fullscreenLabel = new JLabel();
			fullscreenLabel.setText("Fullscreen Mode :");
			fullscreenLabel.setBackground(Color.black);
			fullscreenLabel.setForeground(Color.yellow);
			// Only the label is greyed out when fullscreen is not allowed; the checkbox stays
			// clickable, and the button still stores false in that case.
			fullscreenLabel.setEnabled(fullscreenAllowed);
		}
		return fullscreenLabel;
	}

	/**
	 * This method initializes fullscreenCheckBox	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getFullScreenCheckBox() {
		if (fullscreenCheckBox == null) {
			fullscreenCheckBox = new JCheckBox();
			fullscreenCheckBox.setBackground(Color.black);
			fullscreenCheckBox.setForeground(Color.yellow);
			fullscreenCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
			fullscreenCheckBox.setSelected(fullscreenAllowed && settings.getDisplaySettings().isFullscreen());
			fullscreenCheckBox.addKeyListener(this);
			// The field is already assigned here, so the getFullScreenCheckBox calls inside
			// updateFullscreenState return this box instead of recursing. The call also creates
			// the resolution and scene-size components early.
			updateFullscreenState();
				fullscreenCheckBox.addChangeListener(new ChangeListener() {
					public final void stateChanged(ChangeEvent event) {
						updateFullscreenState();
					}
				});
		}
		return fullscreenCheckBox;
	}

	/**
	 * This method initializes resolutionLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getResolutionLabel() {
		if (resolutionLabel == null) {
			resolutionLabel = new JLabel();
			resolutionLabel.setText("Screen resolution :");
			resolutionLabel.setForeground(Color.yellow);
			resolutionLabel.setBackground(Color.black);
			resolutionLabel.setVerticalAlignment(SwingConstants.TOP);
			resolutionLabel.setEnabled(false);
		}
		return resolutionLabel;
	}

	/**
	 * This method initializes resolutionList	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getResolutionList() {
		if (resolutionList == null) {
			resolutions = FullScreen.listResolutions();
			// The model shows each Size as width*height text, for example 1024*768, and reads the
			// vector live, so getSize and the button's index lookup agree.
			resolutionList = new JList(new AbstractListModel() {
				private static final long serialVersionUID = 1L;
				public final int getSize() {return resolutions.size();}
				public final Object getElementAt(int index) {
					Size resolution = resolutions.elementAt(index);
					return resolution.getWidth() + "*" + resolution.getHeight();
				}
			});
			resolutionList.setBackground(Color.black);
			resolutionList.setForeground(Color.yellow);
			resolutionList.setVisible(true);
			resolutionList.setEnabled(false);
			resolutionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			resolutionList.addKeyListener(this);
			// The selection matches the stored resolution by its text form. If that resolution is
			// not in the list, nothing is selected and the index stays -1.
			Size resolution = settings.getDisplaySettings().getScreenResolution();
			String selectedValue = resolution.getWidth() + "*" + resolution.getHeight();
			resolutionList.setSelectedValue(selectedValue, true);
		}
		return resolutionList;
	}

	/**
	 * This method initializes glComponentSizeLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getGLSizeLabel() {
		if (glComponentSizeLabel == null) {
			glComponentSizeLabel = new JLabel();
			glComponentSizeLabel.setText("OpenGl scene dimension:");
			glComponentSizeLabel.setForeground(Color.yellow);
			glComponentSizeLabel.setBackground(Color.black);
		}
		return glComponentSizeLabel;
	}

	/**
	 * This method initializes glComponentSizePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private ComponentSizePanel getGLComponentSizePanel() {
		if (glComponentSizePanel == null) {
			glComponentSizePanel = new ComponentSizePanel();
			glComponentSizePanel.setBackground(Color.black);
			glComponentSizePanel.setForeground(Color.yellow);
			glComponentSizePanel.addKeyListener(this);
			// The fields start from the stored scene size; a null stored size leaves them empty.
			glComponentSizePanel.setComponentSize(settings.getDisplaySettings().getGLComponentSize());
		}
		return glComponentSizePanel;
	}

	/**
	 * This method initializes validateButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getValidateButton() {
		if (validateButton == null) {
			validateButton = new JButton();
			validateButton.setBounds(90, 376, 172, 26);
			validateButton.setText("Load the Scene !");
			validateButton.addKeyListener(this);
				validateButton.addActionListener(new ActionListener() {
					public final void actionPerformed(ActionEvent event) {
						// Masking with fullscreenAllowed stores false whenever fullscreen is not
						// allowed, even if the checkbox was ticked.
						settings.getDisplaySettings().setFullscreen(fullscreenAllowed && getFullScreenCheckBox().isSelected());
						// With no resolution selected (the stored one is not listed), the stored one is kept.
						Size resolution = getResolutionList().getSelectedIndex() == -1 ? null : resolutions.elementAt(getResolutionList().getSelectedIndex());
						if(resolution != null) settings.getDisplaySettings().setScreenResolution(resolution);
						// A null size, from an empty or invalid field, keeps the stored scene
						// size.
						Size componentSize = getGLComponentSizePanel().getComponentSize();
						if(componentSize != null) settings.getDisplaySettings().setGLComponentSize(componentSize);
						// With a read-only renderer, the list shows only the current one and
						// nothing is written back.
						if(!settings.isGLApiReadOnly()) {
							try {
								// A -1 selection index makes elementAt throw
								// ArrayIndexOutOfBoundsException, which the catch below logs while
								// the stored renderer stays as it was. Checking isSupported first
								// keeps setOpenGLApi from throwing for an unsupported choice,
								// which is only logged.
								GLApiName renderer = renderers.elementAt(getRendererList().getSelectedIndex());
								if(GLApiName.isSupported(renderer)) settings.setOpenGLApi(renderer);
								else
									ErrorOutput.printf(ErrorOutput.ErrorLevel.Low,
											"Renderer not supported (%s), using: %s\n",
											renderer.toString(), settings.getOpenGLApi().toString());
							}catch(RuntimeException e){
								DebugOutput.printStack(e, "while selecting renderer");
							}
						}
						// Disposing ends the modal wait, after all the settings above are written.
						dispose();
					}
				});
		}
		return validateButton;
	}

	/**
	 * This method initializes rendererLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getRendererLabel() {
		if (rendererLabel == null) {
			rendererLabel = new JLabel();
			rendererLabel.setText("OpenGL Renderer :");
			rendererLabel.setBackground(Color.black);
			rendererLabel.setForeground(Color.yellow);
			rendererLabel.setEnabled(true);
		}
		return rendererLabel;
	}

	/**
	 * This method initializes rendererList	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getRendererList() {
		if (rendererList == null) {
			if(!settings.isGLApiReadOnly()) {
				rendererList = new JList(new AbstractListModel() {
					private static final long serialVersionUID = 1L;
					public final int getSize() {return renderers.size();}
					public final Object getElementAt(int index) {return renderers.elementAt(index);}
				});
				// Preselects the entry that is the same object as the stored renderer. If none
				// matches, the first entry is selected and a debug line is printed.
				int defaultSelectIndex = -1;
				for(int i=0; i<this.renderers.size(); i++) {
					GLApiName renderer = this.renderers.elementAt(i);
					if(renderer == settings.getOpenGLApi()) {
						defaultSelectIndex = i;
						break;
					}
				}
				if(defaultSelectIndex == -1) {
					DebugOutput.println("Default renderer not found !");
					defaultSelectIndex = 0;
				}
				rendererList.setSelectedIndex(defaultSelectIndex);
			}else {
				// For a read-only renderer, this is a one-entry list showing the stored renderer,
				// with no selection set.
				rendererList = new JList(new AbstractListModel() {
					private static final long serialVersionUID = 1L;
					public final int getSize() {return 1;}
					public final Object getElementAt(int index) {return settings.getOpenGLApi();}
				});
			}
			rendererList.setBackground(Color.black);
			rendererList.setForeground(Color.yellow);
			rendererList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			rendererList.addKeyListener(this);
		}
		return rendererList;
	}

	
	/**
	 * Compares the typed character with VK_ESCAPE, whose value 27 equals the Escape character, and
	 * ends the process with status 0.
	 */
	public final void keyTyped(KeyEvent e) {if(e.getKeyChar() == KeyEvent.VK_ESCAPE) System.exit(0);}
	public final void keyPressed(KeyEvent e) {}
	public final void keyReleased(KeyEvent e) {}
}
