(prune-nodes (REF META))
(head-rules
 (IP (left MD VBP VBD BEP BED HVP HVD DOP DOD VB BE HV DO VBI BEI HVI DOI
           VBN BEN HVN DON VAG BAG HAG DAG VAN HAN DAN IP))
 (CP (left C WNP WADVP WPP WADJP IP))
 (NP (right N NS NPR NPRS NP PRO Q ONE OTHER))
 (PP (left P))
 (ADJP (right ADJ ADJR ADJS VAN))
 (ADVP (right ADV ADVR ADVS))
 (QP (right Q QR QS NUM))
 (CONJP (left CONJ))
 (* (left)))
(arg-contexts
 (IP (NP CP IP))
 (PP (NP CP IP))
 (CP (IP)))
(sem-tag-arg-stop-list (ADV VOC TMP LOC DIR MSR PRN LFD RSP))
