package dravezo.parser.parsedebug;

import java.util.ArrayList;

/**
 * Holds a sentenceNum and the list of brackets
 * for this sentence for one score
 */
class SentenceBrackets {
  
  int sentNum;
  ArrayList/*<Bracket>*/ brackets;

  public SentenceBrackets(int sentNum, ArrayList b){
    brackets = new ArrayList();
    this.sentNum = sentNum;
    // The caller's list is kept by reference, not copied, so later changes to it show here.
    this.brackets = b;
  }
  
  public String toString(){
    String ret = sentNum + "(" + brackets.size() + ")";
    for(int i =0; i< brackets.size(); ++i){
      Bracket bracket = (Bracket)brackets.get(i);
      ret += bracket.toString() + " ";
    }
    return ret;
  }
}
