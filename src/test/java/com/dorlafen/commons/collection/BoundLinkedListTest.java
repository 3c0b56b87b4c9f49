/*
 * Checks how a list with a limit holds its size under each of the four behaviours, and how addAll
 * and a lowered limit trim it.
 */
package com.dorlafen.commons.collection;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class BoundLinkedListTest {

	private static BoundLinkedList filled(int behavior) {
		BoundLinkedList list = new BoundLinkedList();
		list.setBehavior(behavior);
		list.setLimit(3);
		for (String s : new String[] {"a", "b", "c", "d"})
			list.add(s);
		return list;
	}

	@Test
	void limitKeepsTheEndEachBehaviourChooses() {
		// Adding a, b, c and d with a limit of three: adding at the front gives d c b a, and
		// dropping the first element removes d again.
		assertEquals(List.of("c", "b", "a"), filled(IBoundList.ADD_FIRST_DROP_FIRST));
		assertEquals(List.of("d", "c", "b"), filled(IBoundList.ADD_FIRST_DROP_LAST));
		assertEquals(List.of("b", "c", "d"), filled(IBoundList.ADD_LAST_DROP_FIRST));
		assertEquals(List.of("a", "b", "c"), filled(IBoundList.ADD_LAST_DROP_LAST));

		BoundLinkedList list = filled(IBoundList.ADD_LAST_DROP_FIRST);
		list.addAll(List.of("x", "y"));
		assertEquals(List.of("d", "x", "y"), list);
		list.setLimit(1);
		assertEquals(List.of("y"), list);
	}
}
