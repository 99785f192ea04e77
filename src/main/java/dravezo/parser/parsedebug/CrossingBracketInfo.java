package dravezo.parser.parsedebug;

// a pair of gold and test nodes whose brackets cross
class CrossingBracketInfo {

	ParseTreeNode goldNode;
	ParseTreeNode testNode;

	/**
	 * Stores both nodes as given; null is not checked.
	 */
	public CrossingBracketInfo(ParseTreeNode goldNode, ParseTreeNode testNode) {
		this.goldNode = goldNode;
		this.testNode = testNode;
	}
}
