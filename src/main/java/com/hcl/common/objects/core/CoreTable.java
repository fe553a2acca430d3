/*
 * Wraps a table element and reads its header texts and body rows through XPath lookups relative to
 * that element. Body rows are keyed from 0 in page order, and fetchTableRow searches the cell map
 * that getTableRows builds. Each call queries the live page again, and nothing is cached.
 */
package com.hcl.common.objects.core;

import com.hcl.common.objects.BaseElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * CoreTable provides the generic functionalities which are commonly used for
 * Table.
 *
 */
public class CoreTable extends BaseElement {

	/**
	 * Constructor
	 */
	public CoreTable(WebElement element) {
		super(element);
	}

	/**
	 * This method returns the rowcount
	 * 
	 */
	public int getRowCount() {
		// The path is relative, so only rows directly under the table's tbody count, and header
		// rows in thead are excluded.
		return m_element.findElements(By.xpath("tbody/tr")).size();
	}

	public List<String> getTableHeaderList() {
		List<String> _listHeader = new ArrayList<String>();

		for (WebElement _elem : m_element.findElements(By.xpath("thead//td"))) {
			_listHeader.add(_elem.getText().trim());
		}

		// Header cells are read as th only when no td header cells exist.
		if (_listHeader.size() == 0){
			for (WebElement _elem : m_element.findElements(By.xpath("thead//th"))) {
				_listHeader.add(_elem.getText().trim());
			}
		}

		return _listHeader;
	}

	public List<BaseElement> fetchTableRow(String textToSearch) {
		HashMap<Integer, List<BaseElement>> _map = getTableRows();

		// This lookup relies on getTableRows using the keys 0 to size minus 1.
		for (int i = 0; i < _map.size(); i++) {
			for (WebElement _elem : _map.get(i)) {
				// Only the cell text is trimmed, so "Name" matches a cell " NAME ".
				if (_elem.getText().toLowerCase().trim().equalsIgnoreCase(textToSearch)) {
					return _map.get(i);
				}
			}
		}

		// Null is returned when no cell matches, including for a table with no rows.
		return null;
	}

	public HashMap<Integer, List<BaseElement>> getTableRows() {
		HashMap<Integer, List<BaseElement>> _map = new HashMap<Integer, List<BaseElement>>();

		int count = 0;
		if (getRowCount() > 0) {
			List<WebElement> _rows = m_element.findElements(By.xpath("tbody/tr"));

			for (WebElement _row : _rows) {
				List<BaseElement> _tdList = new ArrayList<BaseElement>();

				for (WebElement _td : _row.findElements(By.tagName("td"))) {
					_tdList.add(new BaseElement(_td));
				}

				_map.put(count, _tdList);
				count++;
			}
		}
		return _map;
	}

	public HashMap<Integer, BaseElement> getTableRowsAsMap() {
		HashMap<Integer, BaseElement> _map = new HashMap<Integer, BaseElement>();
		int count = 0;
		if (getRowCount() > 0) {
			List<WebElement> _rows = m_element.findElements(By.xpath("tbody/tr"));

			for (WebElement _row : _rows) {

				_map.put(count, new BaseElement(_row));
				count++;
			}
		}

		return _map;
	}
}
