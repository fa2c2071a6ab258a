package org.daldador.misc;

import java.awt.Dialog;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * About dialog: shows the given lines, one label each, under the given title. LauncherDialog
 * opens it by reflection when its picture or title label is clicked.
 */
public class AboutMeDialog extends JDialog
{
	private static final long serialVersionUID = 1L;
	
	public AboutMeDialog(Dialog owner, boolean modal, String title, String[] lines)
	{
		super(owner, title, modal);
		
		// One row per line. An empty array gives rows 0, which GridLayout takes as any number.
		JPanel panel = new JPanel(new GridLayout(lines.length, 1));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
		// An empty line keeps its row as a blank gap.
		for(String line : lines)
		{
			panel.add(new JLabel(line.length() > 0 ? line : " "));
		}
		this.setContentPane(panel);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		this.pack();
		// Called after pack, so the size is known when centering on the owner.
		this.setLocationRelativeTo(owner);
	}
}
